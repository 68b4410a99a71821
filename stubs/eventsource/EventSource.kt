// Stand-in for the event source whose dispatcher app.task runnables are given.
package eventsource

class EventSource {
    class Dispatcher
}
