package atte.per.entity;

import java.util.List;

/**
 * Groups a list of ConsumeRecordEntity with two ConsumeTotalBean summaries, each holding
 * preMonthNum, thisMonthNum and todayNum doubles.
 */
public class ConsumeReEntity {
    public List<ConsumeRecordEntity> list;
    public ConsumeTotalBean totalBean;
    public ConsumeTotalBean otherTotalBean;

    public static class ConsumeTotalBean {

        public double preMonthNum;
        public double thisMonthNum;
        public double todayNum;

    }
}
