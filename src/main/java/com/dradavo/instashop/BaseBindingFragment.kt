package com.dradavo.instashop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import java.lang.reflect.ParameterizedType

/**
 * A screen of one layout with its binding (bound through the binding class's bind(View)) and its view model; a back
 * press runs the screen's action, or closes its activity; the screen is tracked each time it shows.
 */
abstract class BaseBindingFragment<B : ViewBinding, VM : ViewModel> : Fragment(), BackPressHandler {

    protected lateinit var binding: B
    protected lateinit var viewModel: VM
    protected val repository by lazy { SuperStoreAndMarketPlaceRepository(requireActivity().application as BaseApplication) }

    abstract fun getLayoutId(): Int
    abstract fun setViewModelObject(): VM
    abstract fun backPressAction(): (() -> Unit)?
    abstract fun getScreenName(): String

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>
        binding = bindingClass.getMethod("bind", View::class.java).invoke(null, inflater.inflate(getLayoutId(), container, false)) as B
        viewModel = setViewModelObject()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (requireActivity().application as BaseApplication).trackScreen(getScreenName(), requireActivity(), null)
    }

    override fun handleBackPress() {
        backPressAction()?.invoke() ?: requireActivity().finish()
    }
}
