package atte.per.entity;

/**
 * One uploaded image, held as three sizes plus the file size.
 */
public class AlbumResultEntity {
    public String thumb;//缩略图
    public String original;//原图
    public String compress;//压缩图
    //文件大小
    public long size;
}
