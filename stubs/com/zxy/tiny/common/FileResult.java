/* Stand-in for Tiny's file result (com.zxy.tiny, not served here): see com.zxy.tiny.Tiny. */
package com.zxy.tiny.common;

public class FileResult {
    public boolean success;
    public String outfile;
    public Throwable throwable;
}
