package replacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;

public class ThemesAreaTest {
    private final ReplacementServer server = new ReplacementServer(0).start();

    public ThemesAreaTest() throws IOException {
    }

    @After
    public void stop() {
        server.stop();
    }

    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private JsonArray themeList(String path) throws IOException {
        JsonObject data = JsonParser.parseString(new String(get(server.address() + path), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        assertTrue(data.get("operationTime").getAsLong() > 0);
        return data.getAsJsonArray("themeList");
    }

    @Test
    public void themeListPagesTagSearchAndPackageDownload() throws IOException {
        JsonArray first = themeList("/resourcePackage/getThemeList.do?type=-1&index=0&count=24&lang=en-v2");
        JsonArray second = themeList("/resourcePackage/getThemeList.do?type=-1&index=24&count=24&lang=en-v2");
        assertEquals(24, first.size());
        assertTrue(second.size() > 0 && second.size() < 24);
        assertNotEquals(first.get(0).getAsJsonObject().get("themeId"), second.get(0).getAsJsonObject().get("themeId"));

        JsonArray tagged = themeList("/resourcePackage/listByTag.do?tagId=3&pageId=0&pageSize=24&lang=en-v2");
        assertTrue(tagged.size() > 0 && tagged.size() < first.size() + second.size());
        for (JsonElement theme : tagged) {
            assertTrue(theme.getAsJsonObject().getAsJsonArray("tags").contains(JsonParser.parseString("3")));
        }

        JsonObject theme = tagged.get(0).getAsJsonObject();
        assertTrue(theme.get("id").getAsLong() > 0);
        byte[] zip = get(theme.get("downloadUrl").getAsString());
        assertEquals(theme.get("size").getAsInt(), zip.length);
        try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip))) {
            assertEquals(theme.get("themeId").getAsString() + "/Theme.json", entries.getNextEntry().getName());
        }
        assertTrue(get(theme.get("smallThumbUrl").getAsString()).length > 0);
    }
}
