// Stand-in for the Play services Tasks listener of both outcomes (tasks.ResultListener).
package tasks;

interface ResultListener {
    void onSuccess(Object result);

    void onFailure(Exception exception);
}
