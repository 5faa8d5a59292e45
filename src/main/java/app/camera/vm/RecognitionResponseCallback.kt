/*
 * Forwards a recognition request's outcome to recognitionResult, posting the result on success and
 * null on any failure, so observers must treat null as failure.
 */
package app.camera.vm

import com.android.volley.network.response.IResponse
import com.lwh.image.bean.RecognitionResult

class RecognitionResponseCallback(val viewModel: ScanResultViewModel) : IResponse<RecognitionResult> {
    override fun onSuccess(result: RecognitionResult?) {
        viewModel.recognitionResult.postValue(result)
    }

    override fun onFailure(code: String?, msg: String?) {
        viewModel.recognitionResult.postValue(null)
    }
}
