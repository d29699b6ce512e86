/*
 * Extends FileProvider with no added behaviour, so it acts exactly as its parent class.
 */
package com.talrilor.fileprovider;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
