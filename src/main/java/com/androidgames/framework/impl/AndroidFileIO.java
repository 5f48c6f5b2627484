/*
 * Empty FileIO; AndroidGame creates one and hands it out through getFileIO.
 */
package com.androidgames.framework.impl;

import com.androidgames.framework.FileIO;

public class AndroidFileIO implements FileIO {
}
