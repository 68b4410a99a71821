// Stand-in for the event channel whose dispatcher app.task runnables are given.
package eventchannel

class EventChannel {
    class Dispatcher
}
