/*
 * Holds one gallery video as display strings, turning MediaStore's raw duration and size into text
 * as they are set.
 */
package melvinex.totalvideoconverter;

import melvinex.totalvideoconverter.util.AppConfig;

/**
 * One video of the gallery, as its row shows it.
 */
public class ItemData {
    public String path, title, mimeType, thumbnailPath, duration, size;

    // MediaStore's duration in milliseconds
    public void setDuration(String millis) {
        // parseInt throws NumberFormatException for a null or non-numeric value.
        duration = AppConfig.formatDuration(Integer.parseInt(millis));
    }

    // MediaStore's size in bytes
    public void setSize(String bytes) {
        // Divides by 1048576 and keeps two decimals: 5242880 bytes gives 5.00 MB, and the default
        // locale picks the decimal separator.
        size = String.format("%.2f MB", Long.parseLong(bytes) / (1024.0 * 1024.0));
    }
}
