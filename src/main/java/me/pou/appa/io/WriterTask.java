/*
 * Writes queued messages to the stream's output in order, flushing each one, until running is
 * cleared.
 */
package me.pou.appa.io;

class WriterTask implements Runnable {
    final StreamThread stream;

    WriterTask(StreamThread stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        try {
            while (stream.running) {
                String data = (String)stream.outgoing.take();
                stream.output.write(data.getBytes("UTF-8"));
                stream.output.flush();

                // After requestClose, the connection closes once the queue has drained.
                if (stream.closeAfterSending && stream.outgoing.isEmpty()) {
                    stream.close();
                }
            }
        } catch (Exception e) {
            // If running is already false, the exception came from a deliberate stop, so finish is
            // skipped.
            if (stream.running) {
                stream.finish();
            }
        }
    }
}
