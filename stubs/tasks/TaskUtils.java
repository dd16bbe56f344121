// Stand-in for the Play services Tasks helper that BlockingListener is made for (tasks.TaskUtils).
package tasks;

final class TaskUtils {
}
