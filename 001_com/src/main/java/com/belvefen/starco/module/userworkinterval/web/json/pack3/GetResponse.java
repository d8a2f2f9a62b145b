package com.belvefen.starco.module.userworkinterval.web.json.pack3;

public class GetResponse {
}
