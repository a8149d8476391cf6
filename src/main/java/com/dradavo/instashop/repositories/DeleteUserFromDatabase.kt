package com.dradavo.instashop.repositories

import com.dradavo.instashop.database.InstashopRoomDatabase

// Hàm để xóa user trong cơ sở dữ liệu
suspend fun LoginRepository.deleteUserFromDatabase(loginRepository: LoginRepository) {
    // Runs on the caller's dispatcher, so it must be called off the main thread; does nothing if
    // the database is null.
    val db: InstashopRoomDatabase? = InstashopRoomDatabase.getDatabase(loginRepository.application)
    db?.userDao()?.deleteAllUsers()
}
