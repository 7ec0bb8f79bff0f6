/*
 * Builds one ViewModelProvider.Factory holding an initializer for each screen view model, and the
 * factory picks the initializer by the requested view model class. Every initializer reads the
 * Application from the creation extras, casts it to CraftsApplication and passes its shared
 * craftsRepository to the view model it constructs. Only CraftDetailViewModel also gets a
 * SavedStateHandle, built from the same extras.
 */
package dev.pelromex.craftjournal.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import dev.pelromex.craftjournal.CraftsApplication

/**
 * App-level factory provider for screen ViewModels.
 */
object AppViewModelProvider {
    val Factory: ViewModelProvider.Factory = viewModelFactory {
        initializer {
            // The cast throws ClassCastException unless the running Application is a
            // CraftsApplication.
            val craftsApplication = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as CraftsApplication
            val repository = craftsApplication.craftsRepository
            CalendarViewModel(repository)
        }

        initializer {
            val craftsApplication = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as CraftsApplication
            val repository = craftsApplication.craftsRepository
            // The handle carries the navigation arguments, such as craftId, which
            // CraftDetailViewModel checks at construction.
            val savedStateHandle = createSavedStateHandle()
            CraftDetailViewModel(
                savedStateHandle = savedStateHandle,
                repository = repository
            )
        }

        initializer {
            val craftsApplication = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as CraftsApplication
            val repository = craftsApplication.craftsRepository
            CraftEditorViewModel(
                repository = repository
            )
        }

        initializer {
            val craftsApplication = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as CraftsApplication
            val repository = craftsApplication.craftsRepository
            SearchViewModel(
                repository = repository
            )
        }
    }
}
