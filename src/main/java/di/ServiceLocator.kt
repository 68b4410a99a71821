package di

import org.koin.core.component.KoinComponent

/** Reaches the app's Koin definitions from classes Koin does not create (workers). */
class ServiceLocator : KoinComponent
