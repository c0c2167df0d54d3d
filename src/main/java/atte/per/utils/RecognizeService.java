package atte.per.utils;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * Baidu OCR's general text recognition of a photo. The listener gets the cloud's JSON, or an empty
 * string when the recognition fails.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * This returns at once; the result arrives only through the listener.
     */
    public static void recGeneralBasic(Context ctx, String filePath, final ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                // The raw JSON is passed on unparsed.
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                LogUtils.e(error.getMessage());
                // The empty string is the only failure signal the listener gets. The message goes
                // only to the log.
                listener.onResult("");
            }
        });
    }
}
