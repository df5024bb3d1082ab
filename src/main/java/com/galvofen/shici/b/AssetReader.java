package com.galvofen.shici.b;

import android.content.res.Resources;

import com.galvofen.shici.MainApplication;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
  private static final String EMPTY = "";

  public static final String readResource(final int type) {
    return readResourceAsset(type);
  }

  public static final String readAsset(String resName) {
    StringBuffer sb = new StringBuffer();
    InputStream isAsset;
    try {
      //根据assets文件名读取内容
      isAsset = MainApplication.getInstance().getResources()
              .getAssets().open(resName);
      int len = -1;
      byte[] buf = new byte[4096];// 每次读取4096bytes
      while (-1 != (len = isAsset.read(buf))) {
        sb.append(new String(buf, 0, len));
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
    InputStream isAsset;
    try {
      //根据字符串资源中的assets文件名读取内容
      isAsset = MainApplication.getInstance().getResources()
              .getAssets()
              .open(MainApplication.getInstance().getResources().getString(type));
      int len = -1;
      byte[] buf = new byte[4096];// 每次读取4096bytes
      while (-1 != (len = isAsset.read(buf))) {
        sb.append(new String(buf, 0, len));
      }
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return sb.toString();
  }
}
