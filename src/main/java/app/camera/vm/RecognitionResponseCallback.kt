package app.camera.vm

import com.android.volley.network.response.IResponse
import com.lwh.image.bean.RecognitionResult

class RecognitionResponseCallback(val viewModel: ScanResultViewModel) : IResponse {
    override fun onSuccess(result: Any?) {
        viewModel.recognitionResult.i(result as RecognitionResult?)
    }

    override fun onFailure(code: String?, msg: String?) {
        // Failure posts null, the same value a null success result gives.
        viewModel.recognitionResult.i(null)
    }
}
