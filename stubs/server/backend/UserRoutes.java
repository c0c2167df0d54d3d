// Part of the stand-in backend: the api/user/* paths.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

final class UserRoutes {

    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.publicRoute("api/user/init", call -> {
            // The birthday avatars and the check-in icons are the placeholder images served here.
            JsonObject init = new Gson().toJsonTree(store.data.init).getAsJsonObject();
            JsonElement images = new Gson().toJsonTree(ApiServer.imageUrls(call));
            init.add("images", images);
            init.add("dakaImageList", images);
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
            call.user.otherPhone = "";
            call.user.consumeUserId = 0;
            store.save();
            return ApiServer.ok(call.user);
        });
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
