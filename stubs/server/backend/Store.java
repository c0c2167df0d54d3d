// Part of the stand-in backend: its data, kept in memory and written to data.json after each change.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** Field names are the app's UserEntity's, so the app reads a user as it is stored. */
    public static class User {
        public int id;
        public String createTime;
        public String phone = "";
        public String headIcon = "";
        public String sessionid;
        public int loginType;
        public String qqName = "";
        public String qqId = "";
        public String otherPhone = "";
        public int consumeUserId;
        public String year = "";
        public String month = "";
        public String sex = "";
        public String province = "";
        public String city = "";
        public int album;
    }

    /** A file sent in a multipart request. */
    public static class Upload {
        public String name;
        public String filename;
        public byte[] bytes;
    }

    /**
     * What api/user/init reports, with the placeholder images the backend serves as images and
     * dakaImageList; a version is reported only when one is set here.
     */
    public static class Init {
        public Map<String, String> version;
        public List<String> caseList = Arrays.asList("门诊", "住院", "复诊", "检查");
        public List<String> zhichengList = Arrays.asList("主任医师", "副主任医师", "主治医师", "住院医师");
        public List<String> dakaDescList = Arrays.asList("每天坚持", "早睡早起", "多喝水");
        public List<String> dakaColorList = Arrays.asList("EC5540", "00AAE9", "69C384", "F5A623", "9B59B6");
        public String bloodTip = "<b>血压参考</b>：正常收缩压 90-139 mmHg，舒张压 60-89 mmHg。";
    }

    static class Data {
        int nextId = 1;
        List<User> users = new ArrayList<>();
        /** phone → the last code sent to it */
        Map<String, String> codes = new HashMap<>();
        Init init = new Init();
        AttendanceRoutes.Data attendance = new AttendanceRoutes.Data();
        TimerRoutes.Data timer = new TimerRoutes.Data();
        BookRoutes.Data book = new BookRoutes.Data();
        BirthdayRoutes.Data birthday = new BirthdayRoutes.Data();
        CaseRoutes.Data cases = new CaseRoutes.Data();
        List<UserRoutes.Feedback> feedback = new ArrayList<>();
        List<WaterElecRoutes.Reading> waterelec = new ArrayList<>();
        AlbumRoutes.Data album = new AlbumRoutes.Data();
    }

    private final Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
    final File dir;
    Data data;

    Store(File dir) throws IOException {
        this.dir = dir;
        File json = new File(dir, "data.json");
        data = json.exists()
                ? gson.fromJson(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8), Data.class)
                : new Data();
        new File(dir, "files").mkdirs();
    }

    void save() {
        try {
            Files.write(new File(dir, "data.json").toPath(), gson.toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    int nextId() {
        return data.nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    User userBySession(String sessionid) {
        for (User user : data.users) {
            if (sessionid != null && sessionid.equals(user.sessionid)) {
                return user;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User user : data.users) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    /** Writes an upload into the files folder under a new name, which it returns. */
    String keep(Upload upload) throws IOException {
        String extension = upload.filename.replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
        String name = newToken() + extension;
        Files.write(new File(new File(dir, "files"), name).toPath(), upload.bytes);
        return name;
    }

    /** A stored upload by its name, or null; names never leave the files folder. */
    File file(String name) {
        return file(new File(dir, "files"), name);
    }

    static File file(File folder, String name) {
        File file = new File(folder, name);
        return name.contains("/") || name.contains("..") || !file.isFile() ? null : file;
    }
}
