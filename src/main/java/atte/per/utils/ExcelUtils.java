/*
 * Builds a two-sheet .xls attendance report for one month using the jxl library. export() first
 * calls init() to build the shared static cell formats, then calls getFile() to recreate the
 * target file under the FileUtils cache folder. It then adds the settings sheet at index 0 and the
 * records sheet at index 1, writes the workbook and closes it. The static formats are state shared
 * by both sheet builders, so init() has to run before either of them. Errors are printed, and
 * export() reports them by returning null instead of throwing.
 */
package atte.per.utils;

import atte.per.entity.AtteSettingEntity;
import atte.per.entity.ExporEntity;
import atte.per.ui.activity.AtteSettingActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelUtils {

    private static final String UTF8_ENCODING = "UTF-8";
    private static final String GBK_ENCODING = "GBK";
    /**
     * Height handed to setRowView for the header row, each record row and the seven settings rows;
     * the totals row keeps the default height.
     */
    private static final int ROW_HEIGH = 280;

    /**
     * init() rebuilds these formats on every export. Titles use titleFormat, weekday rows use
     * cellFormat, weekend rows use cellWeekFormat (light green), and the totals row uses
     * cellGrayFormat (bold on yellow).
     */
    private static WritableFont cellFont;
    private static WritableCellFormat cellFormat;

    private static WritableFont cellWeekFont;
    private static WritableCellFormat cellWeekFormat;

    private static WritableFont titleFont;
    private static WritableCellFormat titleFormat;

    private static WritableFont cellGrayFont;
    private static WritableCellFormat cellGrayFormat;

    /**
     * The month is zero-padded, so 3 becomes "03" and 11 stays "11". The file goes in the "/file"
     * subfolder that FileUtils.initFileCachePath creates, so that method must run first; otherwise
     * the cache path is null and the string starts with "null".
     */
    public static String getRelativePath(int year, int month) {
        String fileName = "考勤-" + year + (month < 10 ? ("0" + month) : (month)) + ".xls";
        // /storage/emulated/0/helper 下面的文件夹
        return FileUtils.getFileCachePath() + "/file" + File.separator + fileName;
    }

    // 初始化样式
    private static void init() {
        // If any setter throws WriteException, the remaining formats keep their values from the
        // previous export, or stay null on a first run, and export carries on regardless.
        try {
            titleFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            titleFormat = new WritableCellFormat(titleFont);
            titleFormat.setAlignment(Alignment.CENTRE);
            titleFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            titleFormat.setBackground(Colour.GRAY_25);

            cellFont = new WritableFont(WritableFont.ARIAL, 10);
            cellFormat = new WritableCellFormat(cellFont);
            cellFormat.setAlignment(Alignment.CENTRE);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

            cellWeekFont = new WritableFont(WritableFont.ARIAL, 10);
            cellWeekFormat = new WritableCellFormat(cellWeekFont);
            cellWeekFormat.setAlignment(Alignment.CENTRE);
            cellWeekFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            cellWeekFormat.setBackground(Colour.LIGHT_GREEN);

            cellGrayFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            cellGrayFont.setColour(Colour.PALETTE_BLACK);
            cellGrayFormat = new WritableCellFormat(cellGrayFont);
            cellGrayFormat.setAlignment(Alignment.CENTRE);
            cellGrayFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            cellGrayFormat.setBackground(Colour.YELLOW);
        } catch (WriteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 导出
     *
     * @param list
     * @param settingEntity
     * @param year
     * @param month
     * @return 导出文件的路径，失败返回 null
     */
    public static String export(List<ExporEntity> list, AtteSettingEntity settingEntity, int year, int month) {
        // Runs on every export, so each workbook gets freshly built format objects.
        init();
        // 创建文件
        File file = getFile(year, month);
        // getFile returns null only when creating the file throws an IOException.
        if (file == null) {
            return null;
        }

        WritableWorkbook book = null;
        try {
            // The settings overload runs before the records overload, matching the sheet indexes 0
            // and 1 that each one passes to createSheet.
            book = Workbook.createWorkbook(file);
            // 创建子表
            createBook(book, settingEntity);
            createBook(book, list, settingEntity);

            // 先写入文件
            book.write();
            // The path is returned even if the close in the finally block fails, because that
            // failure is only printed.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (book != null) {
                try {
                    book.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when creating, filling or writing the workbook threw.
        return null;
    }

    /**
     * 获得文件， 存在就删除 然后重新创建
     *
     * @param year
     * @param month
     * @return
     */
    private static File getFile(int year, int month) {
        try {
            // Any existing report for the same month is deleted so the export always writes into a
            // new empty file. createNewFile throws an IOException when the parent folder is
            // missing, and this method then returns null.
            File file = new File(getRelativePath(year, month));

            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建考勤记录
     *
     * @param book
     * @param list
     * @param setting
     */
    private static void createBook(WritableWorkbook book, List<ExporEntity> list, AtteSettingEntity setting) {
        try {
            WritableSheet sheet = book.createSheet("考勤记录", 1);
            sheet.addCell(new Label(0, 0, "日期", titleFormat));
            sheet.addCell(new Label(1, 0, "签到时间", titleFormat));
            sheet.addCell(new Label(2, 0, "签退时间", titleFormat));
            sheet.addCell(new Label(3, 0, "已用弹性时间", titleFormat));
            sheet.addCell(new Label(4, 0, "迟到时间", titleFormat));
            sheet.addCell(new Label(5, 0, "迟到小时数", titleFormat));
            sheet.addCell(new Label(6, 0, "早退时间", titleFormat));
            sheet.addCell(new Label(7, 0, "加班时间", titleFormat));
            sheet.addCell(new Label(8, 0, "加班小时数", titleFormat));
            sheet.setRowView(0, ROW_HEIGH);

            // late and over add up only the hour strings that parse as numbers, and they feed the
            // totals row.
            WritableCellFormat rowFormat = null;
            double late = 0;
            double over = 0;
            for (int i = 0; i < list.size(); i++) {
                ExporEntity export = list.get(i);
                // isNumber guards parseDouble, so text or null hour values are skipped rather than
                // thrown.
                if (isNumber(export.lateTimeHour)) {
                    late += Double.parseDouble(export.lateTimeHour);
                }
                if (isNumber(export.overTimeHour)) {
                    over += Double.parseDouble(export.overTimeHour);
                }
                // The format is reset on each row so a weekend colour does not carry over to the
                // next weekday.
                rowFormat = cellFormat;
                if (export.isWeekend) {
                    rowFormat = cellWeekFormat;
                }
                // Record i goes on row i + 1 because row 0 holds the headers.
                sheet.addCell(new Label(0, i + 1, export.date, rowFormat));
                sheet.addCell(new Label(1, i + 1, export.sTime, rowFormat));
                sheet.addCell(new Label(2, i + 1, export.eTime, rowFormat));
                // Minutes are shown as hours and minutes, e.g. 75 becomes "01:15". A value of zero
                // or below leaves the cell blank but still styled.
                if (export.elasticTime > 0) {
                    sheet.addCell(new Label(3, i + 1, parseTime(export.elasticTime), rowFormat));
                } else {
                    sheet.addCell(new Label(3, i + 1, null, rowFormat));
                }
                sheet.addCell(new Label(4, i + 1, export.lateTime, rowFormat));
                // Numeric hours are written as Number cells so the spreadsheet can calculate with
                // them. Any other value is kept as a text label.
                if (isNumber(export.lateTimeHour)) {
                    sheet.addCell(new jxl.write.Number(5, i + 1, Double.parseDouble(export.lateTimeHour), rowFormat));
                } else {
                    sheet.addCell(new Label(5, i + 1, export.lateTimeHour, rowFormat));
                }
                sheet.addCell(new Label(6, i + 1, export.beforeTime, rowFormat));
                sheet.addCell(new Label(7, i + 1, export.overTime, rowFormat));
                if (isNumber(export.overTimeHour)) {
                    sheet.addCell(new jxl.write.Number(8, i + 1, Double.parseDouble(export.overTimeHour), rowFormat));
                } else {
                    sheet.addCell(new Label(8, i + 1, export.overTimeHour, rowFormat));
                }
                sheet.setRowView(i + 1, ROW_HEIGH);
            }
            // 表脚也可以统计
            if (late > 0 || over > 0) {
                int totalRow = list.size() + 1;
                for (int i = 0; i <= 8; i++) {
                    if (i == 0) { // 第一列写上 总计
                        sheet.addCell(new Label(0, totalRow, "总计", cellGrayFormat));
                    } else if (i == 5) {
                        sheet.addCell(new jxl.write.Number(5, totalRow, late, cellGrayFormat));
                    } else if (i == 8) {
                        sheet.addCell(new jxl.write.Number(8, totalRow, over, cellGrayFormat));
                    } else {
                        sheet.addCell(new Label(i, totalRow, "", cellGrayFormat));
                    }
                }
            }

            // Column widths are given in characters, one width per header column.
            sheet.setColumnView(0, 12);
            sheet.setColumnView(1, 10);
            sheet.setColumnView(2, 10);
            sheet.setColumnView(3, 12);
            sheet.setColumnView(4, 10);
            sheet.setColumnView(5, 10);
            sheet.setColumnView(6, 10);
            sheet.setColumnView(7, 10);
            sheet.setColumnView(8, 10);

            // The column is removed after all cells and widths are set, so every later column
            // shifts left by one. The late-hours total then ends up in column 4 and the overtime
            // total in column 7.
            if (setting.elasticTime == 0) { // 未设置弹性时间，删除弹性时间这一列（下标 3）
                sheet.removeColumn(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for any text that parseDouble accepts, such as "1.5". It returns false for
     * null, empty or non-numeric text, because each of these throws and is caught.
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 创建设置
     *
     * @param book
     * @param setting
     */
    private static void createBook(WritableWorkbook book, AtteSettingEntity setting) {
        try {
            // Setting names go in column 0 and their values in column 1, one setting per row
            // across seven rows.
            WritableSheet sheet = book.createSheet("考勤设置", 0);
            sheet.addCell(new Label(0, 0, "上班时间", titleFormat));
            sheet.addCell(new Label(0, 1, "下班时间", titleFormat));
            sheet.addCell(new Label(0, 2, "上班弹性时间（分钟）", titleFormat));
            sheet.addCell(new Label(0, 3, "迟到计算规则", titleFormat));
            sheet.addCell(new Label(0, 4, "起算加班时间（分钟）", titleFormat));
            sheet.addCell(new Label(0, 5, "加班时间规则", titleFormat));
            sheet.addCell(new Label(0, 6, "忘记打卡规则", titleFormat));

            sheet.addCell(new Label(1, 0, setting.sTime, cellFormat));
            sheet.addCell(new Label(1, 1, setting.eTime, cellFormat));
            sheet.addCell(new jxl.write.Number(1, 2, setting.elasticTime, cellFormat));
            // Each rule is stored as an index into the option strings from
            // AtteSettingActivity.getStrings. An index outside that array throws, the catch below
            // prints it, and the sheet is left partly filled.
            sheet.addCell(new Label(1, 3, Arrays.asList(AtteSettingActivity.getStrings(1)).get(setting.lateRule), cellFormat));
            sheet.addCell(new jxl.write.Number(1, 4, setting.soverTime, cellFormat));
            sheet.addCell(new Label(1, 5, Arrays.asList(AtteSettingActivity.getStrings(2)).get(setting.overtimeRule), cellFormat));
            sheet.addCell(new Label(1, 6, Arrays.asList(AtteSettingActivity.getStrings(3)).get(setting.forgetRule), cellFormat));

            sheet.setColumnView(0, 25);
            sheet.setColumnView(1, 30);

            // Covers rows 0 to 6, one for each of the seven settings.
            for (int i = 0; i <= 6; i++) {
                sheet.setRowView(i, ROW_HEIGH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 把分钟数转成 时:分 形式，比如 630 分钟 -> 10:30
     */
    private static String parseTime(int min) {
        // Hours are not wrapped at 24, so 1500 minutes becomes "25:00". Padding is added only
        // below 10, so 6000 minutes gives "100:00".
        int hour = min / 60;
        int minute = min % 60;
        StringBuffer buffer = new StringBuffer();
        if (hour < 10) {
            buffer.append("0");
        }
        buffer.append(hour + ":");
        if (minute < 10) {
            buffer.append("0");
        }
        buffer.append(minute);
        return buffer.toString();
    }
}
