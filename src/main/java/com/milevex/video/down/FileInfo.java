/*
 * A mutable bean filled one field at a time; each field stays null until its setter runs, and the
 * length is held as text, not a number.
 */
package com.milevex.video.down;

/**
 * A downloaded video file: name, path and readable size.
 */
public class FileInfo {

    private String fileName;
    private String fileSavePath;
    private String fileLength;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }
}
