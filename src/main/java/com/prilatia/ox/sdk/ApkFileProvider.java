package com.prilatia.ox.sdk;

import android.support.v4.content.FileProvider;

/**
 * The provider behind the authority <package>.updatefileprovider that ApkDownloadTask hands the
 * installer its apk through; a class of its own, since the app's FileProvider serves
 * <package>.provider and one provider class stands in the manifest once.
 */
public class ApkFileProvider extends FileProvider {
}
