package sharing

/** The reader's name for the app's share-intent builder. */
typealias ShareIntentBuilder = app.bookimport.ShareHelper
