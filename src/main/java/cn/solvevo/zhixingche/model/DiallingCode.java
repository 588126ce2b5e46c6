package cn.solvevo.zhixingche.model;

import com.yokeyword.indexablelistview.IndexEntity;

/**
 * Extends IndexEntity, adding code and dial_code strings.
 */
public class DiallingCode extends IndexEntity {

  public String code;
  public String dial_code;

}
