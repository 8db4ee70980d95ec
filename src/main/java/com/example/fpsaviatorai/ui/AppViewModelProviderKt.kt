package com.example.fpsaviatorai.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.example.fpsaviatorai.FpApp

/**
 * Fails if the extras hold no Application or one not FpApp.
 */
internal fun CreationExtras.app(): FpApp =
    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as FpApp
