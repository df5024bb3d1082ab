/*
 * Stand-in for the plist library's parser (that library is not served): a(handler) sets the
 * handler, a(stream) parses with the served dd-plist and hands the result to it, a() gives it.
 */
package com.longevitysoft.android.xml.plist;

import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.io.InputStream;

public class PListXMLParser {

    private PListXMLHandler handler;

    public void a(PListXMLHandler handler) {
        this.handler = handler;
    }

    public PListXMLHandler a() {
        return handler;
    }

    public void a(InputStream stream) throws IllegalStateException, IOException {
        if (handler == null) {
            throw new IllegalStateException("no handler set");
        }
        try {
            handler.handle(PropertyListParser.parse(stream));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
