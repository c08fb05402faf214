package task

/** Posted on the greenrobot bus whenever a download task changes state. */
class DownTaskChangeEvent
