package com.yy.only.diy.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.only.base.account.sync.CollectionSync;
import com.yy.only.base.net.ServerApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/** The models, through the JSON the app reads and writes them in. */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aServerThemeIsParsedAndKeptInTheCollection() throws Exception {
        JSONArray themes;
        // A missing resource gives a null stream, and the test then fails on readAllBytes.
        try (InputStream in = getClass().getResourceAsStream("/replacement/themes/themes.json")) {
            themes = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The list is wrapped as data.themeList, the shape parseThemePackages reads.
        JSONObject reply = new JSONObject().put("data", new JSONObject().put("themeList", themes));
        ThemePackageModel theme = ServerApi.parseThemePackages(reply, null).get(0);
        assertEquals("theme1001", theme.getThemeID());
        assertEquals("Blue 1001", theme.getExtraInfo().title);

        // A second instance loads what the first one saved, so the theme must survive through
        // storage, not only in memory.
        new CollectionSync("", null).addTheme(theme);
        CollectionSync reloaded = new CollectionSync("", null);
        reloaded.load();
        ThemePackageModel kept = reloaded.getCollection().get(0);
        // The kept copy also holds fields the parse checks above leave out: the server id and the
        // author.
        assertEquals(1001, kept.getServerID());
        assertEquals(theme.getDownloadUrl(), kept.getDownloadUrl());
        assertEquals("Only", kept.getExtraInfo().author);
    }

    @Test
    public void aStageRoundTripsThroughItsFile() throws Exception {
        // The mask path is a view-box line followed by path data, as SvgPathParserTest also uses.
        PatternLockItemModel item = new PatternLockItemModel();
        item.setMaskPathString("0 0 100 100\nM5 5 H95 V95 H5 Z");
        PatternLockElementModel lock = new PatternLockElementModel();
        lock.setItemModels(new ArrayList<>(Arrays.asList(item)));
        lock.setPassword("0125");
        // An explicit id, so the round trip shows it is kept rather than recomputed.
        lock.setElementId(7);
        TextElementModel text = new TextElementModel();
        text.setText("hello");
        StageModel stage = new StageModel();
        stage.setThemeID("t1");
        stage.setElementModels(new LinkedList<>(Arrays.asList(text, lock)));
        // The class names are listed in the same order as the models.
        stage.setModelClasses(new ArrayList<>(Arrays.asList(text.getClass().getName(), lock.getClass().getName())));
        // The t1 folder does not exist yet under the temporary root, so toFile must create it.
        String path = new File(folder.getRoot(), "t1/Theme.json").getPath();
        stage.toFile(path);

        StageModel read = StageModel.fromFile(path);
        assertEquals("t1", read.getThemeID());
        assertEquals("hello", ((TextElementModel) read.getElementModels().get(0)).getText());
        PatternLockElementModel readLock = (PatternLockElementModel) read.getLockElementModel();
        assertTrue(read.needsPassword());
        assertEquals("0125", readLock.getPassword());
        assertEquals(7, readLock.getElementId());
        assertEquals(item.getMaskPathString(), readLock.getItemModels().get(0).getMaskPathString());

        // a stage from an app before version 2 gets its element ids from the elements' order
        String old = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        // Rewrites the version written above (5) to 1. If the file held another version or other
        // spacing, the replace would change nothing and the check below would see 7.
        Files.write(new File(path).toPath(), old.replace("\"mVersion\":5", "\"mVersion\":1").getBytes(StandardCharsets.UTF_8));
        // The lock is the second element, index 1, so under the old version its id comes out as 1
        // instead of 7.
        assertEquals(1, StageModel.fromFile(path).getLockElementModel().getElementId());
    }
}
