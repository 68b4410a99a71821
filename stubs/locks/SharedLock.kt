// Stand-in for the lock object app.assets.LogUtils holds as MUTEX.
package locks

class SharedLock
