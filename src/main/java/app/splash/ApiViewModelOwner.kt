package app.splash

/**
 * Marks a screen whose start is driven by the events of its ApiViewModel.
 */
interface ApiViewModelOwner
