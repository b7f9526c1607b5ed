// Stand-in for the LeanCloud (AVOS Cloud) SDK: a file message: the local file is kept and, once sent, served from the file storage.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AVIMImageMessage extends AVIMTypedMessage {
    private File localFile;

    public AVIMImageMessage(String localPath) throws IOException {
        localFile = new File(localPath);
        if (!localFile.isFile()) {
            throw new FileNotFoundException(localPath);
        }
    }

    public String getFileUrl() {
        // the file is uploaded when the message is sent
        return getMessageId() == null ? null : FileStorage.url(getMessageId(), localFile);
    }
}
