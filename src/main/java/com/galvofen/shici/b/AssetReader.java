/*
 * Reads whole asset files into strings through the MainApplication singleton's AssetManager,
 * naming the asset either by path or by a string resource whose value is the path. Both readers
 * pull 4096-character chunks with the platform default charset. On a missing resource or I/O error
 * the trace is printed and whatever was read so far, possibly "", is returned; try-with-resources
 * closes the reader and stream in every case.
 */
package com.galvofen.shici.b;

import android.content.res.Resources;

import com.galvofen.shici.MainApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class AssetReader {
  private static final String EMPTY = "";

  /**
   * Delegates to readResourceAsset; type is a string resource id, not an asset type.
   */
  public static final String readResource(final int type) {
    return readResourceAsset(type);
  }

  public static final String readAsset(String resName) {
    StringBuffer sb = new StringBuffer();
    //根据assets文件名读取内容
    try (InputStream isAsset = MainApplication.getInstance().getResources()
            .getAssets().open(resName);
         Reader reader = new InputStreamReader(isAsset)) {
      int len = -1;
      char[] buf = new char[4096];// 每次读取4096个字符
      // Loops until read returns -1; appending only len characters matters because the final chunk
      // is usually partial.
      while (-1 != (len = reader.read(buf))) {
        sb.append(buf, 0, len);
      }
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return sb.toString();
  }

  public static final String readResourceAsset(final int type) {
    StringBuffer sb = new StringBuffer();
    //根据字符串资源中的assets文件名读取内容
    try (InputStream isAsset = MainApplication.getInstance().getResources()
            .getAssets()
            .open(MainApplication.getInstance().getResources().getString(type));
         Reader reader = new InputStreamReader(isAsset)) {
      int len = -1;
      char[] buf = new char[4096];// 每次读取4096个字符
      while (-1 != (len = reader.read(buf))) {
        sb.append(buf, 0, len);
      }
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return sb.toString();
  }
}
