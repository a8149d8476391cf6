package com.dradavo.instashop.qaRating.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityQaRateBinding
import com.dradavo.instashop.models.pojo_models.QARatingScreenDetails
import com.dradavo.instashop.qaRating.viewModel.QaRatingViewModel
import com.google.gson.Gson

/**
 * QA rating screen the application opens with the fetched details ("qa_details", JSON); it closes
 * once the view model reports a result.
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
        binding.viewModel = viewModel
    }

    override fun onResult(success: Boolean) {
        if (!isFinishing) finish()
    }
}
