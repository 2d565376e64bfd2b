package com.philips.cl.di.picasso;

import android.support.v4.content.FileProvider;

/**
 * The extension of Fileprovider of support library
 */
public class FigaroFileProvider extends FileProvider {
}
