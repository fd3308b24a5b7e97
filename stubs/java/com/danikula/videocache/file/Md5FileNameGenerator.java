package com.danikula.videocache.file;

/**
 * Stand-in for AndroidVideoCache's cache-file namer.
 */
public class Md5FileNameGenerator {
}
