package com.dradavo.instashop.repositories
