// Stand-in for the Play Core logger type that connectivity.BroadcastListener is given.
package i5

class Logger2
