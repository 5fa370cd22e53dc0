package com.calsator.libs.provider;

import android.support.v4.content.FileProvider;

/**
 * The library's FileProvider (authority "<package>.qysFileProvider"), which hands downloaded APKs
 * to the installer.
 */
public class QSYFileProvider extends FileProvider {
}
