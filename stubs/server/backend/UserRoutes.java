// Part of the stand-in backend: the api/user/* paths.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class UserRoutes {

    /** A feedback message, the app's FeedbackEntity: type 0 from the user, 1 a reply (status 0 unread). */
    static class Feedback {
        int userId;
        int type;
        String message;
        int status;
        String createTime;
        int imgStatus;
    }

    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.publicRoute("api/user/init", call -> {
            // The birthday avatars and the check-in icons are the placeholder images served here.
            Gson gson = new Gson();
            JsonObject init = gson.toJsonTree(store.data.init).getAsJsonObject();
            JsonElement images = gson.toJsonTree(ApiServer.imageUrls(call));
            init.add("images", images);
            init.add("dakaImageList", images);
            // url2 may name a file kept in the files folder: it is answered as the address serving it.
            Map<String, String> version = store.data.init.version;
            if (version != null && version.get("url2") != null && store.file(version.get("url2")) != null) {
                Map<String, String> answer = new HashMap<>(version);
                answer.put("url2", call.fileUrl(version.get("url2")));
                init.add("version", gson.toJsonTree(answer));
            }
            return ApiServer.ok(init);
        });

        server.publicRoute("api/user/sendCode", call -> {
            String phone = call.param("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return ApiServer.fail("请输入正确的手机号码");
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            store.data.codes.put(phone, code);
            store.save();
            // There is no SMS gateway: the code is read from this log.
            ApiServer.log("SMS code for " + phone + ": " + code);
            return ApiServer.ok(null);
        });

        server.publicRoute("api/user/login", call -> {
            String phone = call.param("phone");
            if (!takeCode(store, phone, call.param("code"))) {
                return ApiServer.fail("验证码错误");
            }
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                user = new Store.User();
                user.id = store.nextId();
                user.createTime = Store.now();
                user.phone = phone;
                user.loginType = 1;
                store.data.users.add(user);
            }
            user.sessionid = Store.newToken();
            store.save();
            return ApiServer.ok(user);
        });

        server.publicRoute("api/user/qqLogin", call -> {
            String qqId = call.param("userID");
            if (qqId.isEmpty()) {
                return ApiServer.fail("QQ登录失败");
            }
            Store.User user = userByQq(store, qqId);
            if (user == null) {
                user = new Store.User();
                user.id = store.nextId();
                user.createTime = Store.now();
                user.qqId = qqId;
                user.qqName = call.param("nickname");
                user.headIcon = call.param("icon");
                user.loginType = 2;
                store.data.users.add(user);
            }
            user.sessionid = Store.newToken();
            store.save();
            return ApiServer.ok(user);
        });

        server.route("api/user/logout", call -> {
            call.user.sessionid = null;
            store.save();
            return ApiServer.ok(null);
        });

        server.route("api/user/bingQQ", call -> {
            String qqId = call.param("userID");
            if (qqId.isEmpty()) {
                return ApiServer.fail("QQ授权失败");
            }
            Store.User holder = userByQq(store, qqId);
            if (holder != null && holder != call.user) {
                return ApiServer.fail("该QQ已绑定其他账号");
            }
            call.user.qqId = qqId;
            if (call.user.qqName.isEmpty()) {
                call.user.qqName = call.param("nickname");
            }
            if (call.user.headIcon.isEmpty()) {
                call.user.headIcon = call.param("icon");
            }
            store.save();
            return ApiServer.ok(call.user);
        });

        server.route("api/user/updatePhone", call -> {
            String phone = call.param("phone");
            if (!takeCode(store, phone, call.param("code"))) {
                return ApiServer.fail("验证码错误");
            }
            Store.User holder = store.userByPhone(phone);
            if (holder != null && holder != call.user) {
                return ApiServer.fail("该手机号已被其他账号使用");
            }
            call.user.phone = phone;
            store.save();
            return ApiServer.ok(call.user);
        });

        // Links the caller's book to that of the user who owns phone, so the caller sees its records.
        server.route("api/user/bindConsumePhone", call -> {
            String phone = call.param("phone");
            if (!takeCode(store, phone, call.param("code"))) {
                return ApiServer.fail("验证码错误");
            }
            Store.User other = store.userByPhone(phone);
            if (other == null || other == call.user) {
                return ApiServer.fail("该手机号未注册");
            }
            call.user.otherPhone = phone;
            call.user.consumeUserId = other.id;
            store.save();
            return ApiServer.ok(call.user);
        });

        server.route("api/user/unbindConsumePhone", call -> {
            if (call.user.otherPhone.isEmpty()) {
                return ApiServer.fail("未绑定记账账号");
            }
            call.user.otherPhone = "";
            call.user.consumeUserId = 0;
            store.save();
            return ApiServer.ok(call.user);
        });

        server.route("api/user/updateUser", call -> {
            Store.User user = call.user;
            user.sex = call.param("sex");
            user.year = call.param("year");
            user.month = call.param("month");
            user.province = call.param("province");
            user.city = call.param("city");
            user.qqName = call.param("name");
            // A new picture comes as a file; otherwise the part holds the address the app already has.
            Store.Upload image = call.files.get("image");
            if (image != null) {
                user.headIcon = call.fileUrl(store.keep(image));
            }
            store.save();
            return ApiServer.ok(user.headIcon.isEmpty() ? null : user.headIcon);
        });

        // The app's feedback2() posts here: a text message in the query.
        server.route("api/user/feedback", call -> {
            if (call.param("message").isEmpty()) {
                return ApiServer.fail("请输入反馈内容");
            }
            return ApiServer.ok(addFeedback(store, call.user, call.param("message"), 0));
        });

        // The app's feedback() posts here: a multipart body with a message or an image.
        server.route("api/user/feedback2", call -> {
            Store.Upload image = call.files.get("image");
            if (image != null) {
                return ApiServer.ok(addFeedback(store, call.user, call.fileUrl(store.keep(image)), 1));
            }
            if (call.param("message").isEmpty()) {
                return ApiServer.fail("请输入反馈内容");
            }
            return ApiServer.ok(addFeedback(store, call.user, call.param("message"), 0));
        });

        server.route("api/user/getFeedback", call -> {
            List<Feedback> list = new ArrayList<>();
            for (Feedback feedback : store.data.feedback) {
                if (feedback.userId == call.user.id) {
                    list.add(feedback);
                }
            }
            return ApiServer.ok(list);
        });

        server.route("api/user/updateFeedbackRead", call -> {
            for (Feedback feedback : store.data.feedback) {
                if (feedback.userId == call.user.id && feedback.type == 1) {
                    feedback.status = 1;
                }
            }
            store.save();
            return ApiServer.ok(null);
        });
    }

    private static Store.User userByQq(Store store, String qqId) {
        for (Store.User user : store.data.users) {
            if (!qqId.isEmpty() && qqId.equals(user.qqId)) {
                return user;
            }
        }
        return null;
    }

    private static Feedback addFeedback(Store store, Store.User user, String message, int imgStatus) {
        Feedback feedback = new Feedback();
        feedback.userId = user.id;
        feedback.message = message;
        feedback.imgStatus = imgStatus;
        feedback.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        store.data.feedback.add(feedback);
        store.save();
        return feedback;
    }

    /** Whether code is the one last sent to phone; a code is good for one use only. */
    static boolean takeCode(Store store, String phone, String code) {
        if (code.isEmpty() || !code.equals(store.data.codes.get(phone))) {
            return false;
        }
        store.data.codes.remove(phone);
        return true;
    }
}
