/*
 * Stand-in for the plist library's parser (that library is not served): setHandler(handler) sets
 * the handler, parse(stream) parses with the served dd-plist and hands the result to it,
 * getHandler() gives it.
 */
package com.longevitysoft.android.xml.plist;

import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.io.InputStream;

public class PListXMLParser {

    private PListXMLHandler handler;

    public void setHandler(PListXMLHandler handler) {
        this.handler = handler;
    }

    public PListXMLHandler getHandler() {
        return handler;
    }

    public void parse(InputStream stream) throws IllegalStateException, IOException {
        if (handler == null) {
            throw new IllegalStateException("no handler set");
        }
        try {
            // dd-plist also reads binary and ASCII plists, which the XML-only plist library would
            // reject.
            handler.handle(PropertyListParser.parse(stream));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
