// Stand-in names: tasks.Task and tasks.OnCompleteListener are the Google Play services Tasks API
// (what Play review's requestReviewFlow returns), served by play-services-tasks.
package tasks

typealias Task<T> = com.google.android.gms.tasks.Task<T>

typealias OnCompleteListener<T> = com.google.android.gms.tasks.OnCompleteListener<T>
