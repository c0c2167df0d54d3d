package atte.per.entity;

import java.util.List;

/**
 * Holds a VersionEntity, a bloodTip string and six string lists: images, caseList, zhichengList
 * and three daka lists.
 */
public class InitEntity {

    public VersionEntity version;
    public List<String> images;
    public List<String> caseList;
    public List<String> zhichengList;
    public List<String> dakaDescList;
    public List<String> dakaColorList;
    public List<String> dakaImageList;
    public String bloodTip;

}
