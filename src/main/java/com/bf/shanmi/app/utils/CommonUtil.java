/*
 * Binds lists of CheckBoxes to tag strings, installs input filters on EditText fields and converts
 * Han characters to pinyin. Checkbox state goes through each box's tag: checkOne and checkMany
 * clear the list and then select boxes by tag, while getOne and getMany read the tags back from
 * checked boxes. The EditText helpers replace the field's whole filter array with a single filter,
 * so any filter set earlier, such as a length limit, is dropped.
 */
package com.bf.shanmi.app.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class CommonUtil {
  public static void unCheck(List<CheckBox> ckList){
    for (CheckBox ckb : ckList) {
      ckb.setChecked(false);
    }
  }

  /**
   * Every box whose tag equals str is checked, so duplicate tags select more than one box; boxes
   * without a tag stay unchecked.
   */
  public static void checkOne(List<CheckBox> ckList, String str){
    unCheck(ckList);
    for (CheckBox ckb : ckList) {
      if(ckb.getTag() != null){
        if(ckb.getTag().toString().equals(str)){
          ckb.setChecked(true);
        }
      }
    }
  }

  public static void checkMany(List<CheckBox> ckList, String str){
    //"1,2,3"这种格式
    if(str == null || str.length() ==0) return;
    // Reached only for a non-empty str, so an empty or null str leaves the current selections
    // untouched. Entries are trimmed before comparison, so "1, 2" matches the tags "1" and "2".
    unCheck(ckList);
    String[] strTmp = str.split(",");
    for (CheckBox ckb : ckList) {
      if(ckb.getTag() != null){
        if(isContains(strTmp,ckb.getTag().toString())){
          ckb.setChecked(true);
        }
      }
    }
  }

  /**
   * Returns the tag of the first checked, tagged box in list order, or "" if none is checked.
   */
  public static String getOne(List<CheckBox> ckList){
    String strTmp = "";
    for (CheckBox ckb : ckList) {
      if(ckb.getTag() != null){
        if(ckb.isChecked()){
          strTmp = ckb.getTag().toString();
          break;
        }
      }
    }
    return strTmp;
  }

  public static String getMany(List<CheckBox> ckList){
    StringBuffer stringBuffer = new StringBuffer();
    for (CheckBox ckb : ckList) {
      if(ckb.getTag() != null){
        if(ckb.isChecked()){
          // Joins the tags with ", ", which checkMany can parse back since it trims entries: tags
          // 1 and 3 checked give "1, 3".
          if(stringBuffer.length() > 0){
            stringBuffer.append(", ");
          }
          stringBuffer.append(ckb.getTag().toString());
        }
      }
    }
    return stringBuffer.toString();
  }

  /**
   * Only the array entries are trimmed, not tag, so a tag with surrounding spaces never matches.
   */
  private static boolean isContains(String[] arr, String tag) {
    if (arr == null || arr.length == 0) return false;
    if (tag == null || tag.length() == 0) return false;
    for (String str : arr) {
      if (str != null) {
        //去除空格进行比较
        if (str.trim().equals(tag)) return true;
      }
    }
    return false;
  }

  public static void setEditTextInputSpace(EditText editText) {
    InputFilter filter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Blocks an input chunk that is exactly one space or one newline; returning null keeps the
        // input. Spaces inside longer pasted text still pass.
        if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n"))
          return "";
        return null;
      }
    };
    editText.setFilters(new InputFilter[]{filter});
  }

  public static void setEditTextJustHZ(EditText editText){
    InputFilter filter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The whole chunk must be CJK Unified Ideographs, so pasted mixed text is rejected as a
        // whole. A deletion arrives as an empty source, which fails the match and returns "", and
        // that still lets the deletion happen.
        String regEx = "[\u4e00-\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(source.toString());
        if(!m.matches()){
          return "";
        }

        return null;
      }
    };
    editText.setFilters(new InputFilter[]{filter});
  }

  public static void setEditTextNoHZ(EditText editText){
    InputFilter filter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The reverse filter keeps a chunk only if it contains no character from that range.
        String regEx = "[^\u4e00-\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(source.toString());
        if(!m.matches()){
          return "";
        }

        return null;
      }
    };
    editText.setFilters(new InputFilter[]{filter});
  }

  /**
   * Han characters become their first pinyin reading without tone marks. With withTone true the
   * whole syllable is appended, and with false only its first letter, e.g. "zhong" versus "z".
   * Other characters pass through unchanged, and null or blank input returns "".
   */
  public static String convertHanzi2Pinyin(String hanzi, boolean withTone) {
    StringBuffer sb = new StringBuffer();

    if (hanzi != null && !"".equals(hanzi.trim())) {
      for (int i = 0; i < hanzi.length(); i++) {
        char unit = hanzi.charAt(i);
        if (match(String.valueOf(unit), "^[\u4E00-\u9FFF]+$")) {
          String pinyins = convertSingleHanzi2Pinyin(unit);

          if (withTone) {
            sb.append(pinyins);
          } else {
            if (pinyins.length() > 0)
              sb.append(pinyins.charAt(0));
          }
        } else
          sb.append(unit);

      }
    } else {
      return "";
    }

    return sb.toString();
  }

  private static String convertSingleHanzi2Pinyin(char hanzi) {
    HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
    outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

    String[] res;
    StringBuffer sb = new StringBuffer();

    try {
      res = PinyinHelper.toHanyuPinyinStringArray(hanzi, outputFormat);
      // Only the first reading is kept for characters with several; any exception returns "", so
      // that character adds nothing to the output.
      sb.append(res[0]);
    } catch (Exception e) {
      e.printStackTrace();

      return "";
    }

    return sb.toString();
  }

  // 测试某个字符串是否匹配某种正则表达式。
  public static boolean match(String input, String regexStr) {

    Pattern parttern = Pattern.compile(regexStr);

    Matcher matcher = parttern.matcher(input);

    // Uses find, so a pattern without anchors succeeds on any matching substring.
    return matcher.find(); // 查找字符串中是否有匹配正则表达式的字符/字符串
  }
}
