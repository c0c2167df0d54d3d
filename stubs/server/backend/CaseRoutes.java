// Part of the stand-in backend: the api/case/* paths (cases, their visits, patients and
// blood-pressure readings).
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CaseRoutes {

    /** Field names are the app's CaseEntity's; doctor, hospital, keshi and zhicheng are its latest visit's. */
    static class Case extends BookRoutes.Item {
        String createTime;
        String name;
        String symptom;
        String miaoshu;
        String doctor;
        String hospital;
        String keshi;
        String zhicheng;
    }

    /** Field names are the app's CaseProcessEntity's; imgs is a JSON array of image URLs. */
    static class Process extends BookRoutes.Item {
        String createTime;
        int caseId;
        String date;
        String imgs;
        String doctor;
        String zhicheng;
        String miaoshu;
        String hospital;
        String keshi;
        String typeName;
    }

    /** Field names are the app's CaseNameEntity's: a patient. */
    static class Name extends BookRoutes.Item {
        String createTime;
        String name;
    }

    /** Field names are the app's BloodPressureEntity's: systolic, diastolic and heart rate. */
    static class Blood extends BookRoutes.Item {
        String createTime;
        String date;
        int blood1;
        int blood2;
        int blood3;
    }

    static class Data {
        List<Case> cases = new ArrayList<>();
        List<Process> processes = new ArrayList<>();
        List<Name> names = new ArrayList<>();
        List<Blood> bloods = new ArrayList<>();
    }

    /** The patient every user has, who cannot be deleted. */
    static final String SELF = "本人";
    /** How many of the latest readings the chart's types 0 to 4 show. */
    static final int[] CHART_SIZES = {7, 30, 60, 90, 180};

    private CaseRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;
        final Data data = store.data.cases;

        server.route("api/case/caseList", call -> {
            List<Case> cases = BookRoutes.mine(data.cases, call.user.id);
            cases.sort(Comparator.comparingInt((Case item) -> item.id).reversed());
            for (Case item : cases) {
                List<Process> visits = visits(data, item.id);
                Process latest = visits.isEmpty() ? new Process() : visits.get(0);
                item.doctor = latest.doctor;
                item.hospital = latest.hospital;
                item.keshi = latest.keshi;
                item.zhicheng = latest.zhicheng;
            }
            return ApiServer.ok(BookRoutes.page(cases, call));
        });

        server.route("api/case/addCase", call -> {
            if (call.param("name").isEmpty()) {
                return ApiServer.fail("请选择就诊人");
            }
            if (call.param("symptom").isEmpty()) {
                return ApiServer.fail("请输入简要症状");
            }
            Case item;
            if (call.param("id").isEmpty()) {
                item = new Case();
                item.id = store.nextId();
                item.userId = call.user.id;
                item.createTime = Store.now();
                data.cases.add(item);
            } else if ((item = mine(data.cases, call, "id")) == null) {
                return ApiServer.fail("病例不存在");
            }
            item.name = call.param("name");
            item.symptom = call.param("symptom");
            item.miaoshu = call.param("miaoshu");
            store.save();
            return ApiServer.ok(item);
        });

        // Code 101: the case still has visits, their count in msg; it is kept.
        server.route("api/case/deleteCase", call -> {
            Case item = mine(data.cases, call, "id");
            if (item == null) {
                return ApiServer.fail("病例不存在");
            }
            int count = visits(data, item.id).size();
            if (count > 0) {
                return new ApiServer.Reply(101, String.valueOf(count), null);
            }
            data.cases.remove(item);
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/case/deleteCase2", call -> {
            Case item = mine(data.cases, call, "id");
            if (item == null) {
                return ApiServer.fail("病例不存在");
            }
            data.cases.remove(item);
            data.processes.removeIf(process -> process.caseId == item.id);
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/case/getCaseProcess", call -> {
            Case item = mine(data.cases, call, "caseId");
            return item == null ? ApiServer.fail("病例不存在") : ApiServer.ok(visits(data, item.id));
        });

        server.route("api/case/getCaseProcessAll", call -> {
            List<Process> visits = BookRoutes.mine(data.processes, call.user.id);
            visits.sort(byDate());
            return ApiServer.ok(BookRoutes.page(visits, call));
        });

        server.route("api/case/addCaseProcess", call -> {
            Process process;
            Case item = mine(data.cases, call, "caseId");
            if (item == null) {
                return ApiServer.fail("病例不存在");
            }
            if (call.param("processId").isEmpty()) {
                process = new Process();
                process.id = store.nextId();
                process.userId = call.user.id;
                process.createTime = Store.now();
                process.caseId = item.id;
                data.processes.add(process);
            } else if ((process = mine(data.processes, call, "processId")) == null) {
                return ApiServer.fail("病程不存在");
            }
            process.typeName = call.param("typeName");
            process.miaoshu = call.param("miaoshu");
            process.date = call.param("date").isEmpty() ? Store.now().substring(0, 10) : call.param("date");
            process.hospital = call.param("hospital");
            process.keshi = call.param("keshi");
            process.doctor = call.param("doctor");
            process.zhicheng = call.param("zhicheng");
            process.imgs = new Gson().toJson(images(store, call));
            store.save();
            return ApiServer.ok(process);
        });

        server.route("api/case/deleteCaseProcess", call -> {
            Process process = mine(data.processes, call, "id");
            if (process == null) {
                return ApiServer.fail("病程不存在");
            }
            data.processes.remove(process);
            store.save();
            return ApiServer.ok(null);
        });

        // The hospitals, departments and doctors of the user's earlier visits.
        server.route("api/case/getCasePop", call -> {
            Set<String> hospitals = new LinkedHashSet<>();
            Set<String> keshis = new LinkedHashSet<>();
            Set<String> doctors = new LinkedHashSet<>();
            for (Process process : BookRoutes.mine(data.processes, call.user.id)) {
                addFilled(hospitals, process.hospital);
                addFilled(keshis, process.keshi);
                addFilled(doctors, process.doctor);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("hospitalList", hospitals);
            answer.put("keshiList", keshis);
            answer.put("doctorList", doctors);
            return ApiServer.ok(answer);
        });

        server.route("api/case/getSeekingNames", call -> {
            List<Name> names = BookRoutes.mine(data.names, call.user.id);
            if (names.isEmpty()) {
                names.add(addName(store, call.user.id, SELF));
            }
            return ApiServer.ok(names);
        });

        server.route("api/case/addSeekingName", call -> {
            String name = call.param("name");
            if (name.isEmpty()) {
                return ApiServer.fail("请输入就诊人");
            }
            for (Name existing : BookRoutes.mine(data.names, call.user.id)) {
                if (existing.name.equals(name)) {
                    return ApiServer.fail("就诊人已存在");
                }
            }
            return ApiServer.ok(addName(store, call.user.id, name));
        });

        server.route("api/case/deleteSeekingName", call -> {
            Name name = mine(data.names, call, "id");
            if (name == null) {
                return ApiServer.fail("就诊人不存在");
            }
            if (SELF.equals(name.name)) {
                return ApiServer.fail("本人不能删除");
            }
            data.names.remove(name);
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/case/addBloodPressure", call -> {
            String date = call.param("date");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || date.compareTo(Store.now().substring(0, 10)) > 0) {
                return ApiServer.fail("请重新选择日期");
            }
            Blood blood = new Blood();
            blood.id = store.nextId();
            blood.userId = call.user.id;
            blood.createTime = Store.now();
            blood.date = date;
            blood.blood1 = BookRoutes.number(call.param("blood1"));
            blood.blood2 = BookRoutes.number(call.param("blood2"));
            blood.blood3 = BookRoutes.number(call.param("blood3"));
            data.bloods.add(blood);
            store.save();
            return ApiServer.ok(blood);
        });

        server.route("api/case/getBloodPressure", call ->
                ApiServer.ok(BookRoutes.page(readings(data, call.user.id), call)));

        // The latest readings of the type's count, oldest first.
        server.route("api/case/getBloodPressureChart", call -> {
            int type = Math.max(0, Math.min(CHART_SIZES.length - 1, BookRoutes.number(call.param("type"))));
            List<Blood> readings = readings(data, call.user.id);
            List<Blood> chart = new ArrayList<>(readings.subList(0, Math.min(readings.size(), CHART_SIZES[type])));
            Collections.reverse(chart);
            return ApiServer.ok(chart);
        });

        server.route("api/case/deleteBloodPressure", call -> {
            Blood blood = mine(data.bloods, call, "id");
            if (blood == null) {
                return ApiServer.fail("记录不存在");
            }
            data.bloods.remove(blood);
            store.save();
            return ApiServer.ok(null);
        });
    }

    /**
     * The visit's images in their order: for each of the imgSize places, the kept URL sent as
     * img<i>, or else the next file sent as image, kept and answered by its URL.
     */
    static List<String> images(Store store, ApiServer.Call call) throws IOException {
        List<Store.Upload> files = new ArrayList<>();
        for (Store.Upload upload : call.uploads) {
            if ("image".equals(upload.name)) {
                files.add(upload);
            }
        }
        List<String> images = new ArrayList<>();
        int size = BookRoutes.number(call.param("imgSize"));
        for (int i = 1, next = 0; i <= size; i++) {
            if (!call.param("img" + i).isEmpty()) {
                images.add(call.param("img" + i));
            } else if (next < files.size()) {
                images.add(call.fileUrl(store.keep(files.get(next++))));
            }
        }
        return images;
    }

    /** A case's visits, latest date first. */
    private static List<Process> visits(Data data, int caseId) {
        List<Process> visits = new ArrayList<>();
        for (Process process : data.processes) {
            if (process.caseId == caseId) {
                visits.add(process);
            }
        }
        visits.sort(byDate());
        return visits;
    }

    private static Comparator<Process> byDate() {
        return Comparator.comparing((Process process) -> process.date)
                .thenComparingInt(process -> process.id).reversed();
    }

    /** A user's readings, latest date first. */
    private static List<Blood> readings(Data data, int userId) {
        List<Blood> readings = BookRoutes.mine(data.bloods, userId);
        readings.sort(Comparator.comparing((Blood blood) -> blood.date).thenComparingInt(blood -> blood.id).reversed());
        return readings;
    }

    /** The caller's item whose id the parameter key holds, or null. */
    private static <T extends BookRoutes.Item> T mine(List<T> list, ApiServer.Call call, String key) {
        T item = call.param(key).isEmpty() ? null : BookRoutes.find(list, BookRoutes.number(call.param(key)));
        return item == null || item.userId != call.user.id ? null : item;
    }

    private static Name addName(Store store, int userId, String value) {
        Name name = new Name();
        name.id = store.nextId();
        name.userId = userId;
        name.createTime = Store.now();
        name.name = value;
        store.data.cases.names.add(name);
        store.save();
        return name;
    }

    private static void addFilled(Set<String> set, String value) {
        if (value != null && !value.isEmpty()) {
            set.add(value);
        }
    }
}
