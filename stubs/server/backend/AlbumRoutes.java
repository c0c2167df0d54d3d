// Part of the stand-in backend: the api/album/* paths (photo albums behind one password, each a
// list of the placeholder images served under /images/).
package backend;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

final class AlbumRoutes {

    /** Code of an answer to a wrong or missing album password. */
    static final int WRONG_PASSWORD = 102;

    /** An album: its name starts with its date as yyyyMMdd; its images are file names in stubs/server/images. */
    static class Album {
        String name;
        List<String> images = new ArrayList<>();
    }

    /** The albums and the password that opens them (plain here; the app sends its MD5 as album_pwd). */
    static class Data {
        String password;
        List<Album> albums = new ArrayList<>();
    }

    private AlbumRoutes() {
    }

    static void register(final ApiServer server) {
        final Data data = server.store.data.album;

        server.route("api/album/list", call -> {
            if (!opens(data, call)) {
                return new ApiServer.Reply(WRONG_PASSWORD, "相册密码错误", null);
            }
            List<Map<String, Object>> albums = new ArrayList<>();
            for (Album album : data.albums) {
                Map<String, Object> item = new HashMap<>();
                item.put("name", album.name);
                item.put("num", album.images.size());
                item.put("img", album.images.isEmpty() ? "" : call.baseUrl + "images/" + album.images.get(0));
                albums.add(item);
            }
            return ApiServer.ok(albums);
        });

        // The album's images, paged by pageIndex (from 0) and pageSize; one file serves all three sizes.
        server.route("api/album/alist", call -> {
            if (!opens(data, call)) {
                return new ApiServer.Reply(WRONG_PASSWORD, "相册密码错误", null);
            }
            List<Map<String, Object>> images = new ArrayList<>();
            for (Album album : data.albums) {
                if (album.name.equals(call.param("name"))) {
                    for (String image : album.images) {
                        String url = call.baseUrl + "images/" + image;
                        Map<String, Object> item = new HashMap<>();
                        item.put("thumb", url);
                        item.put("compress", url);
                        item.put("original", url);
                        item.put("size", new File("stubs/server/images", image).length());
                        images.add(item);
                    }
                }
            }
            return ApiServer.ok(BookRoutes.page(images, call));
        });
    }

    /** Whether the request's album_pwd is the MD5 of the albums' password. */
    private static boolean opens(Data data, ApiServer.Call call) {
        if (data.password == null || data.password.isEmpty()) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).equalsIgnoreCase(call.param("album_pwd"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
