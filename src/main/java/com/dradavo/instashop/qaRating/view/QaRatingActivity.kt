package com.dradavo.instashop.qaRating.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityQaRateBinding
import com.dradavo.instashop.models.pojo_models.QARatingScreenDetails
import com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.repositories.RatingRepository
import com.google.gson.Gson
import org.json.JSONObject

/**
 * QA rating screen the application opens with the fetched details ("qa_details", JSON): the admin and the
 * title of the chat to rate, the stars and a comment. The submit button's result (false) sends the rating
 * for the details' messageId and closes once it is kept; the other result closes.
 */
class QaRatingActivity : AppCompatActivity(), QaRatingViewModel.ViewStatus {

    private lateinit var binding: ActivityQaRateBinding
    private lateinit var viewModel: QaRatingViewModel
    var qaDetails: QARatingScreenDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qaDetails = intent.getStringExtra("qa_details")?.let { Gson().fromJson(it, QARatingScreenDetails::class.java) }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qa_rate)
        viewModel = QaRatingViewModel(this)
        viewModel.viewStatus = this
        viewModel.loadTranslations()
        // The binding shows comment in labelText and reason in counterText.
        viewModel.comment = qaDetails?.result?.adminName ?: ""
        viewModel.reason = qaDetails?.result?.title ?: ""
        binding.viewModel = viewModel
    }

    override fun onResult(success: Boolean) {
        if (success) {
            if (!isFinishing) finish()
            return
        }
        val rating = JSONObject().put("stars", binding.activityQaRate11.rating.toInt()).put("comment", binding.activityQaRate12.text.toString())
        RatingRepository(application).submitQaRating(qaDetails?.result?.messageId ?: "", rating, "QaRatingActivity") {
            if (it is GenericRepository.NetworkResource.Success) finish() else (application as BaseApplication).showErrorMessage(this)
        }
    }
}
