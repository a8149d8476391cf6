package com.dradavo.instashop.contact.viewModel
