package atte.per.entity;

import java.util.List;

/**
 * Result holder whose snake_case fields carry a count, direction, long log_id and a list of
 * WordsResultBean text items.
 */
public class OcrEntity {

    public int words_result_num;
    public int direction;
    public long log_id;
    public List<WordsResultBean> words_result;

    public static class WordsResultBean {

        public String words;
    }
}
