package com.yy.only.base.net;

import com.duowan.mobile.netroid.o;

import java.util.HashMap;

/**
 * Uploads one file to the file server, which answers with the address of the saved file.
 */
public class SaveFileRequest extends PostRequest {

    public SaveFileRequest(String url, String filePath, o<String> listener) {
        // There are no form fields. The file is the single part named "file", so this body is
        // always multipart.
        super(url, null, fileParam(filePath), listener);
        b(true);
    }

    private static HashMap<String, String> fileParam(String filePath) {
        HashMap<String, String> files = new HashMap<String, String>();
        files.put("file", filePath);
        return files;
    }
}
