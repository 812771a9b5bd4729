package com.cyrotec.app.business.iflytek.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

public class IFLYApi {

    /**
     * Saves an uploaded voice message with the text recognized from it (and the supply and
     * purchase words found in that text).
     */
    @Post("audio/voice/save")
    public static class VoiceSaveRequest extends YmtRequest<VoiceSaveResponse> {
        public String audio_path;
        public String down_path;
        public String content;
        public String sale;
        public String buy;

        public VoiceSaveRequest(String audio_path, String down_path, String content, String sale, String buy) {
            this.audio_path = audio_path;
            this.down_path = down_path;
            this.content = content;
            this.sale = sale;
            this.buy = buy;
        }
    }

    public static class VoiceSaveResponse extends YmtResponse {
    }
}
