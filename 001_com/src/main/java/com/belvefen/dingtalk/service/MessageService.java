/*
 * Sends DingTalk work notifications through the corpconversation asyncsend_v2 API. The nested
 * Builder collects receiver user ids, an optional client key and one Msg whose type comes from
 * whichever content method runs last. Its send() fetches the MessageService bean from the Spring
 * context and hands everything to the instance send method. That method resolves the client's
 * DingTalkConfig from the inherited appConfig. It then builds the request with the configured
 * agent id and comma-joined receivers, and executes it with the token from the inherited
 * getAccessToken. API errors come back as a response object rather than an exception.
 */
package com.belvefen.dingtalk.service;

import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiMessageCorpconversationAsyncsendV2Request;
import com.dingtalk.api.response.OapiMessageCorpconversationAsyncsendV2Response;
import com.belvefen.dingtalk.config.AppConfig;
import com.belvefen.dingtalk.config.DingTalkConfig;
import com.belvefen.dingtalk.service.core.CoreService;
import com.belvefen.kduck.utils.SpringBeanUtils;
import com.taobao.api.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class MessageService extends CoreService {
    public MessageService(TokenService tokenService, AppConfig appConfig) {
        super(tokenService,appConfig);
    }

    /**
     * Mutable and not reset by send(), so reusing one Builder resends the earlier receivers and
     * content.
     */
    public static class Builder{
        /**
         * sendTo appends to this list, so duplicates and call order are kept.
         */
        private List<String> receivers = new ArrayList<>();
        /**
         * One shared Msg. Each content method sets its own part and overwrites msgtype, so calling
         * text() then image() leaves both parts set but sends the message as image.
         */
        private OapiMessageCorpconversationAsyncsendV2Request.Msg msg = new OapiMessageCorpconversationAsyncsendV2Request.Msg();
        private String client;

        public Builder client(String client){
            this.client=client;
            return this;
        }

        /**
         * Looks the bean up at call time, so the Builder needs a started Spring context but no
         * injection of its own. The response from send is dropped.
         */
        public void send(){
            MessageService messageService = SpringBeanUtils.getBean(MessageService.class);
            messageService.send(receivers,msg,client);
        }

        public Builder sendTo(String receiver){
            receivers.add(receiver);
            return this;
        }

        public Builder text(String content){
            OapiMessageCorpconversationAsyncsendV2Request.Text text = new OapiMessageCorpconversationAsyncsendV2Request.Text();
            text.setContent(content);
            msg.setText(text);
            msg.setMsgtype("text");
            return this;
        }

        public Builder image(String mediaId) {
            OapiMessageCorpconversationAsyncsendV2Request.Image image = new OapiMessageCorpconversationAsyncsendV2Request.Image();
            image.setMediaId(mediaId);
            msg.setImage(image);
            msg.setMsgtype("image");
            return this;
        }

        public Builder link(String picUrl,String msgUrl,String text,String title){
            OapiMessageCorpconversationAsyncsendV2Request.Link link = new OapiMessageCorpconversationAsyncsendV2Request.Link();
            link.setPicUrl(picUrl);
            link.setMessageUrl(msgUrl);
            link.setText(text);
            link.setTitle(title);
            msg.setLink(link);
            msg.setMsgtype("link");
            return this;
        }

        public Builder file(String mediaId){
            OapiMessageCorpconversationAsyncsendV2Request.File file = new OapiMessageCorpconversationAsyncsendV2Request.File();
            file.setMediaId(mediaId);
            msg.setFile(file);
            msg.setMsgtype("file");
            return this;
        }

        public Builder voice(String mesiaId,String duration){
            OapiMessageCorpconversationAsyncsendV2Request.Voice voice = new OapiMessageCorpconversationAsyncsendV2Request.Voice();
            voice.setMediaId(mesiaId);
            voice.setDuration(duration);
            msg.setVoice(voice);
            msg.setMsgtype("voice");
            return this;
        }

        /**
         * Head, body and status bar arrive prebuilt and are stored as given, nulls included.
         */
        public Builder oa(OapiMessageCorpconversationAsyncsendV2Request.Head head,
                          OapiMessageCorpconversationAsyncsendV2Request.Body body,
                          String messageUrl,
                          String pcMessageUrl,
                          OapiMessageCorpconversationAsyncsendV2Request.StatusBar statusBar) {
            //主体
            OapiMessageCorpconversationAsyncsendV2Request.OA oa = new OapiMessageCorpconversationAsyncsendV2Request.OA();
            oa.setHead(head);
            oa.setBody(body);
            oa.setMessageUrl(messageUrl);
            oa.setPcMessageUrl(pcMessageUrl);
            oa.setStatusBar(statusBar);
            msg.setMsgtype("oa");
            msg.setOa(oa);
            return this;

        }

        /**
         * btnJsonList and btnOrientation may be null, as the controller passes them; singleTitle
         * and singleUrl fill the main button.
         */
        public Builder actionCard(String title, String singleTitle, String singleUrl, String markdown,
                                  List<OapiMessageCorpconversationAsyncsendV2Request.BtnJsonList > btnJsonList,String btnOrientation) {
            //主体
            OapiMessageCorpconversationAsyncsendV2Request.ActionCard actionCard = new OapiMessageCorpconversationAsyncsendV2Request.ActionCard();
            //按钮排列
            actionCard.setBtnJsonList(btnJsonList);
            actionCard.setBtnOrientation(btnOrientation);
            actionCard.setMarkdown(markdown);
            //主按钮标题
            actionCard.setSingleTitle(singleTitle);
            //主按钮链接
            actionCard.setSingleUrl(singleUrl);
            //标题
            actionCard.setTitle(title);

            msg.setMsgtype("action_card");
            msg.setActionCard(actionCard);
            return this;

        }


    }

    public OapiMessageCorpconversationAsyncsendV2Response send(List<String> receivers, OapiMessageCorpconversationAsyncsendV2Request.Msg msg,String client){
        try {
            // Configuration is chosen per client key, and the same key selects the access token
            // below.
            DingTalkConfig dingTalkConfig= appConfig.get(client);
            DingTalkClient dingTalkclient = new DefaultDingTalkClient(dingTalkConfig.url("/topapi/message/corpconversation/asyncsend_v2"));
            OapiMessageCorpconversationAsyncsendV2Request oapiMessageCorpconversationAsyncsendV2Request = new OapiMessageCorpconversationAsyncsendV2Request();
            // The agent id is held as a string and parsed here; a non-numeric value throws
            // NumberFormatException, which the catch below does not handle.
            oapiMessageCorpconversationAsyncsendV2Request.setAgentId(Long.parseLong(dingTalkConfig.getAgentId()));
            // Receivers ["a", "b"] become "a,b", and an empty list yields an empty string.
            oapiMessageCorpconversationAsyncsendV2Request.setUseridList(receivers.stream().collect(Collectors.joining(",")));
            oapiMessageCorpconversationAsyncsendV2Request.setMsg(msg);
            // 调用获取准确的accessToken
            OapiMessageCorpconversationAsyncsendV2Response rsp=(OapiMessageCorpconversationAsyncsendV2Response)dingTalkclient.execute(oapiMessageCorpconversationAsyncsendV2Request,getAccessToken(client));
            return rsp;
        } catch (ApiException e) {
            e.printStackTrace();
            // Only ApiException is caught. It is printed and turned into a response whose body,
            // errcode and errmsg carry the exception's details, with the error code string parsed
            // into a long.
            OapiMessageCorpconversationAsyncsendV2Response rsp = new OapiMessageCorpconversationAsyncsendV2Response();
            rsp.setBody(e.getMessage());
            rsp.setErrcode(Long.parseLong(e.getErrCode()));
            rsp.setErrmsg(e.getErrMsg());
            return rsp;

        }
    }

}
